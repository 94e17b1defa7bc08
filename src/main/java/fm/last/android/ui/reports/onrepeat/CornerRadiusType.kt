/*
 * Marks which corners of a report banner get rounded, or none.
 */
package fm.last.android.ui.reports.onrepeat

sealed class CornerRadiusType {
    object Top : CornerRadiusType()

    object Bottom : CornerRadiusType()

    object None : CornerRadiusType()
}
