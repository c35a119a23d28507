package app.steps

/**
 * What a pipeline step knows about its place in the run, handed to app.pipeline.StepHandler.
 * No handler reads it yet.
 */
interface StepContext
