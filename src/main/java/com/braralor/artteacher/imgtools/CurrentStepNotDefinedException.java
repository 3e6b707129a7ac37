package com.braralor.artteacher.imgtools;

/** Thrown to indicate that the step being drawn/edited at the time isn't defined. */
public class CurrentStepNotDefinedException extends Exception {

	
}
