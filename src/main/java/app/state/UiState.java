/*
 * Root of a three-way state type; UiState and its nested Loading, Success and Failure classes are
 * all abstract, so only further subclasses can be instantiated.
 */
package app.state;

public abstract class UiState {

    public static abstract class Loading extends UiState {
    }

    public static abstract class Success extends UiState {
    }

    public static abstract class Failure extends UiState {
    }
}
