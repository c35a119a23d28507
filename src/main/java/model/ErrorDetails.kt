package model

/** What a parse failure may carry about the data it met (app.error2.FailureException.details); no reader shows its contents. */
class ErrorDetails
