/*
 * Builds a "CREATE TABLE IF NOT EXISTS" statement from a table name and column definitions; IF NOT
 * EXISTS lets onCreate run against a database that already has the table.
 */
package com.syvitra.werewolf.data;

public class Table {

    private final String name;
    private final String[] fields;

    public Table(final String name, final String... fields) {
        this.name = name;
        this.fields = fields;
    }

    /**
     * For example, name "role" with "id INTEGER PRIMARY KEY" and "play INTEGER" gives "CREATE
     * TABLE IF NOT EXISTS role (id INTEGER PRIMARY KEY, play INTEGER);", with no comma after the
     * last column.
     */
    public String getSQLCreate() {
        String s = "CREATE TABLE IF NOT EXISTS " +name+ " (";

        for (int i = 0; i < fields.length; ++i)
            s += fields[i] + ((i < fields.length - 1) ? ", " : "");

        return s + ");";
    }

}
