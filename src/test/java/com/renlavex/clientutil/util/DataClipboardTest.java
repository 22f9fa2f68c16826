/*
 * Checks the shared DataClipboard instance: setting new contents calls the previous owner's
 * lostOwnership with the old contents, a null owner is accepted, and getData returns the newest
 * contents in the requested flavour.
 */
package com.renlavex.clientutil.util;

import static org.junit.Assert.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DataClipboardTest
{
    @Test
    public void newContentsReplaceOldAndTellItsOwner() throws Exception
    {
        List<Transferable> lost = new ArrayList<>();
        StringSelection one = new StringSelection("one");
        DataClipboard.getInstance().setContents(one, (clipboard, contents) -> lost.add(contents));
        DataClipboard.getInstance().setContents(new StringSelection("two"), null);
        assertEquals(List.of(one), lost);
        assertEquals("two", DataClipboard.getInstance().getData(DataFlavor.stringFlavor));
    }
}
