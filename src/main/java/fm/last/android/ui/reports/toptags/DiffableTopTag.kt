package fm.last.android.ui.reports.toptags
