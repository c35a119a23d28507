package app.templates

/**
 * Store of the layout templates a parse reads from; it travels with the parsing session
 * (app.pipeline.Session, app.error2.ParsingContext). No caller reads it yet.
 */
interface TemplateStorage
