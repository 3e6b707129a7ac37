// Stand-in for the media router's provider descriptor: what a provider publishes about itself. The
// route provider info (y) only tells one descriptor from another.
package android.support.v7.d;

public final class i {
}
