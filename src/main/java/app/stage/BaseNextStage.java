package app.stage;

/**
 * Common type of every Stage.NextStage.
 */
public interface BaseNextStage {
}
