/*
 * Pairs two integer values, a title and a message, for one report error.
 */
package fm.last.android.ui.reports.models

data class ReportError(val errorTitle: Int, val errorMessage: Int)
