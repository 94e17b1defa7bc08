/*
 * Declares an empty class with only the default no-argument constructor, and no fields or methods.
 */
package fm.last.android.scrobbler.scrobble.models

class PeakDataExternalSyntheticBackport0
