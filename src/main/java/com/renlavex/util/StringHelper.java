package com.renlavex.util;

import java.util.List;

public class StringHelper
{
    /**
     * Joins the strings with the separator between each two.
     */
    public static String createString(List<String> stringList, String separator)
    {
        return String.join(separator, stringList);
    }
}
