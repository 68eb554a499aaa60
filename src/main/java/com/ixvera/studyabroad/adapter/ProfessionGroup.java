/*
 * Holds one directory's title and its number of rows in ProfessionDirAdapter's flattened list.
 */
package com.ixvera.studyabroad.adapter;

class ProfessionGroup {
    public String name;
    public int count;
}
