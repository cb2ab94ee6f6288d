package pl.alririx.hangmancore.controller.command;

/**
 * Abstract Command class based on Command pattern.
 *
 */
public abstract class Command {

    /**
     * Executes command
     */
    public abstract void execute();

    /**
     * Reverts command
     * @return true if state of command is changed, otherwise false
     */
    public abstract boolean revert();

    /**
     * Checks if command is stackable.  True if command can be execute one after the other
     * without reverting it. Otherwise false.
     * @return true if command is stackable, otherwise false.
     */
    public abstract boolean isStackable();
}
