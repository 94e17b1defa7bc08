package fm.last.android.events
