package at.theengine.android.bestlocation;

/**
 * Stand-in for the BestLocation library's listener type, which no registry serves. The app only
 * declares fields of this type, so it has no members.
 */
public interface BestLocationListener {
}
