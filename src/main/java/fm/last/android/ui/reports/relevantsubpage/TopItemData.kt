/*
 * One shared top entry: its name, an optional owner and a Twitter link id.
 */
package fm.last.android.ui.reports.relevantsubpage

data class TopItemData(
    val name: String,
    val owner: String?,
    val twitterName: String?
)
