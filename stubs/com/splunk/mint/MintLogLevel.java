// Stand-in for the Splunk Mint SDK's log levels (com.splunk.mint.MintLogLevel).
package com.splunk.mint;

/**
 * Only Verbose here; Mint has more levels.
 */
public enum MintLogLevel {
	Verbose
}
