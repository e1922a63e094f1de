package app.stage;

/**
 * Common type of every Stage.
 */
public interface BaseStage {
}
