/*
 * Declares a combining stage whose next method yields a NextStage, another binary function.
 */
package app.stage;

import functions.BinaryFunction;

public interface Stage extends BaseStage, BinaryFunction {
    NextStage next();

    Object combine(Object first, Object second);

    public interface NextStage extends BaseNextStage, BinaryFunction {
    }
}
