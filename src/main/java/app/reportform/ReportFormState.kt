package app.reportform

/** What the report form screen shows: nothing loaded yet, or the loaded form info. */
sealed class ReportFormState {
    object InitialViewState : ReportFormState()

    class FormInfo(val info: Any?) : ReportFormState()
}
