/*
 * Checks ComponentListFocusHandler as the focus policy of a panel whose children are added in a
 * different order from the policy's list. The assertions show that traversal follows the list and
 * wraps at both ends. Disabled and hidden fields are skipped, and a component absent from the list
 * leads to the first usable one.
 */
package com.renlavex.clientutil.util;

import static org.junit.Assert.*;

import java.awt.FocusTraversalPolicy;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

public class ComponentListFocusHandlerTest
{
    @Test
    public void tabOrderFollowsListSkippingDisabledAndHidden()
    {
        JTextField first = new JTextField(), disabled = new JTextField(), hidden = new JTextField(),
                last = new JTextField(), unlisted = new JTextField();
        disabled.setEnabled(false);
        hidden.setVisible(false);
        JPanel panel = new JPanel();
        for (JTextField field : List.of(last, hidden, disabled, first, unlisted))
            panel.add(field);
        // Policy calls take the focus cycle root as their container argument, so the panel is made
        // one.
        panel.setFocusCycleRoot(true);
        panel.setFocusTraversalPolicy(new ComponentListFocusHandler(List.of(first, disabled, hidden, last)));
        FocusTraversalPolicy policy = panel.getFocusTraversalPolicy();

        // The disabled and hidden fields sit between first and last in the list and are skipped in
        // both directions.
        assertSame(last, policy.getComponentAfter(panel, first));
        assertSame(first, policy.getComponentAfter(panel, last));
        assertSame(first, policy.getComponentAfter(panel, unlisted));
        assertSame(first, policy.getComponentBefore(panel, last));
        assertSame(last, policy.getComponentBefore(panel, first));
        assertSame(first, policy.getInitialComponent(null));
        // With first disabled, last is the only usable field left, so it becomes the default.
        first.setEnabled(false);
        assertSame(last, policy.getDefaultComponent(panel));
    }
}
