/*
 * Static setters that each store one dependency into a field of a ChallengeComponent, with no
 * checks and no required order; a later call overwrites the field, and null is stored as given.
 * Setter names differ from the fields they fill: setTokenStore fills eventReporter, setDelegate
 * fills environment, setRouter fills factory, setDataSource fills callback, and setSessionContext
 * fills configuration.
 */
package app.challenge;

import action.ActionFlowReceiver;

import divkit.DivConfiguration;

import payment.EventReporter;

import app.di4.ErrorCallback;

import parsing.DivParsingEnvironment;

public abstract class ComponentWiring {
    public static void setEventBridge(ChallengeComponent challengeComponent, ActionFlowReceiver actionFlowReceiver) {
        challengeComponent.eventBridge = actionFlowReceiver;
    }

    public static void setSessionContext(ChallengeComponent challengeComponent, DivConfiguration divConfiguration) {
        challengeComponent.configuration = divConfiguration;
    }

    public static void setTokenStore(ChallengeComponent challengeComponent, EventReporter eventReporter) {
        challengeComponent.eventReporter = eventReporter;
    }

    public static void setDelegate(ChallengeComponent challengeComponent, DivParsingEnvironment divParsingEnvironment) {
        challengeComponent.environment = divParsingEnvironment;
    }

    public static void setRouter(ChallengeComponent challengeComponent, ChallengeViewModelFactory challengeViewModelFactory) {
        challengeComponent.factory = challengeViewModelFactory;
    }

    public static void setDataSource(ChallengeComponent challengeComponent, ErrorCallback errorCallback) {
        challengeComponent.callback = errorCallback;
    }
}
