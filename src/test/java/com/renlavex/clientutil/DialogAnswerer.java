package com.renlavex.clientutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Answers a dialog that blocks the calling code: a background thread waits for a visible dialog,
 * lets the test fill it in, then presses the button with the given text.
 */
public class DialogAnswerer extends Thread
{
    private final String buttonText;
    private final Consumer<Dialog> fill;

    private DialogAnswerer(String buttonText, Consumer<Dialog> fill)
    {
        this.buttonText = buttonText;
        this.fill = fill;
        setDaemon(true);
    }

    /** Presses the button labelled buttonText on the next dialog shown. */
    public static DialogAnswerer answer(String buttonText)
    {
        return answer(buttonText, dialog -> { });
    }

    /** Runs fill on the event thread with the next dialog shown, then presses buttonText. */
    public static DialogAnswerer answer(String buttonText, Consumer<Dialog> fill)
    {
        DialogAnswerer answerer = new DialogAnswerer(buttonText, fill);
        answerer.start();
        return answerer;
    }

    @Override
    public void run()
    {
        try
        {
            for (int i = 0; i < 200; i++)
            {
                Thread.sleep(50);
                for (Window window : Window.getWindows())
                {
                    if (window instanceof Dialog && window.isShowing())
                    {
                        Dialog dialog = (Dialog) window;
                        SwingUtilities.invokeAndWait(() -> {
                            fill.accept(dialog);
                            AbstractButton button = find(dialog, AbstractButton.class, buttonText);
                            if (button != null)
                                button.doClick();
                        });
                        return;
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /** The first component of the type, with the given text when text is not null. */
    public static <T extends Component> T find(Container container, Class<T> type, String text)
    {
        for (Component component : container.getComponents())
        {
            if (type.isInstance(component) && (text == null
                    || (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()))))
                return type.cast(component);
            if (component instanceof Container)
            {
                T found = find((Container) component, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
