package navigation

/** Runs the native routes that layout actions ask for (app/actions: open browser, show screen). */
interface INativeRouteExecutor
