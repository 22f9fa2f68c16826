package com.renlavex.util;

public class CsvHelper
{
    /**
     * One CSV field: quoted when it holds a comma, a quote or a line break, inner quotes doubled.
     */
    public static String formatCsvField(String field)
    {
        if (field.contains(",") || field.contains("\"") || field.contains("\n") || field.contains("\r"))
        {
            return "\"" + field.replace("\"", "\"\"") + "\"";
        }
        return field;
    }
}
