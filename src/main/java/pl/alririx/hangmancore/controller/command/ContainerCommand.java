/*
 * Base for commands that switch what the shared ContainerPresenter shows. It gives subclasses the
 * container, the ContentController they call for navigation, and the back flag they pass on to
 * changeScreen. Unless a subclass overrides them, revert reports a change and commands are not
 * stackable.
 */
package pl.alririx.hangmancore.controller.command;

import pl.alririx.hangmancore.controller.ContentController;
import pl.alririx.hangmancore.controller.presenter.ContainerPresenter;

/**
 * Should be used as base command class for commands that operates on ContainerPresenter.
 *
 */
public abstract class ContainerCommand extends Command {

    protected ContainerPresenter containerPresenter;
    protected ContentController contentController;
    protected boolean back;

    public ContainerCommand(ContainerPresenter containerPresenter, ContentController contentController,
                            boolean back) {
        this.containerPresenter = containerPresenter;
        this.contentController = contentController;
        this.back = back;
    }

    @Override
    public boolean revert() {
        return true;
    }

    @Override
    public boolean isStackable() {
        return false;
    }


}
