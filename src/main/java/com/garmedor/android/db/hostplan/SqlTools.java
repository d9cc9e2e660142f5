/*
 * Builds SQLite selection strings and bind arguments for text searches by combining an optional
 * base where-clause with LIKE tests over a set of columns. getSelection does the work and returns
 * a SearchRequest holding the selection and its arguments. SearchBuilder collects the same inputs
 * through chained setters and hands them to getSelection on build. Search terms always travel as
 * bind arguments and never appear in the SQL text, while column names are pasted in directly.
 */
package com.garmedor.android.db.hostplan;

import android.text.TextUtils;

import java.util.ArrayList;

public class SqlTools {
    /**
     * base selection and args are used as-is if the search string is empty
     */
    public static SearchRequest getSelection(String baseSelection,
                                      String[] baseSelectionArgs,
                                      String searchParamString,
                                      String[] searchColumns,
                                      boolean shouldSplit) {
        SearchRequest result = new SearchRequest();
        searchParamString = searchParamString.trim();
        if (TextUtils.isEmpty(searchParamString)) {
            result.selection = baseSelection;
            result.selectionArgs = baseSelectionArgs;
        } else {
            String[] bindInputs;

            if (shouldSplit) {
                // The character class splits on runs of whitespace, '|' and ','. For example,
                // "red, blue" becomes [red, blue].
                bindInputs = searchParamString.split("[\\s|,]+");
            } else {
                ArrayList<String> inputList = new ArrayList<String>();
                inputList.add(searchParamString);
                bindInputs = inputList.toArray(new String[1]);
            }

            String searchSelection = "";
            int inputsLen = bindInputs.length;
            int searchColumnsLen = searchColumns.length;
            String[] searchSelectionArgs = new String[inputsLen * searchColumnsLen];

            // One LIKE clause per search column, joined by OR
            String ftsSelection = "";
            for (int i = 0; i < searchColumnsLen; i++) {
                String searchColumn = searchColumns[i];
                ftsSelection += (searchColumn + " LIKE ?");
                if (i < searchColumnsLen - 1) ftsSelection += " OR ";
            }

            // Each term repeats the whole column group, and its arguments fill the slots in the
            // same order. With columns {name, code} and terms [red, blue], the selection is "name
            // LIKE ? OR code LIKE ? OR name LIKE ? OR code LIKE ?" and the arguments are [%red%,
            // %red%, %blue%, %blue%], so a row matches if any column contains any term.
            for (int i = 0; i < inputsLen; i++) {
                String bindInput = bindInputs[i];
                searchSelection += ftsSelection;
                for (int j = 0; j < searchColumnsLen; j++) {
                    searchSelectionArgs[(searchColumnsLen * i) + j] = "%" + bindInput + "%";
                }
                if (i < inputsLen - 1) searchSelection += " OR ";
            }


            if (!TextUtils.isEmpty(searchSelection)) {
                if (baseSelection != null) {
                    result.selection = "(" + baseSelection + ") AND (" + searchSelection + ")";
                } else {
                    result.selection = searchSelection;
                }
                // Base arguments go first because the base selection's placeholders come before
                // the search placeholders in the combined string.
                if (baseSelectionArgs != null && baseSelectionArgs.length > 0) {
                    String[] newBaseSelectionArgs = new String[baseSelectionArgs.length + searchSelectionArgs.length];
                    System.arraycopy(baseSelectionArgs, 0, newBaseSelectionArgs, 0, baseSelectionArgs.length);
                    System.arraycopy(searchSelectionArgs, 0, newBaseSelectionArgs, baseSelectionArgs.length, searchSelectionArgs.length);
                    result.selectionArgs = newBaseSelectionArgs;
                } else {
                    result.selectionArgs = searchSelectionArgs;
                }
            } else { //Just in case... so that we don't return the entire db
                result.selection = searchSelection;
                result.selectionArgs = searchSelectionArgs;
            }
        }
        return result;
    }

    public static class SearchRequest {
        public String selection;
        public String[] selectionArgs;


        public SearchRequest() {
            selection = "";
            selectionArgs = new String[]{};
        }
    }

    public static class SearchBuilder {
        /**
         * selection and selectionArgs stay null unless set, which getSelection treats as no base
         * clause and no base arguments. With an empty search, both nulls are returned as they are.
         */
        protected String selection;
        protected String[] selectionArgs;
        protected String searchParamString;
        protected String[] searchColumns;

        public SearchBuilder() {
            searchParamString = "";
        }


        public SearchBuilder setSelection(String selection) {
            this.selection = selection;
            return this;
        }

        public SearchBuilder setSelectionArgs(String[] selectionArgs) {
            this.selectionArgs = selectionArgs;
            return this;
        }

        public SearchBuilder setSearchParamString(String searchParamString) {
            this.searchParamString = searchParamString;
            return this;
        }

        public SearchBuilder setSearchColumns(String[] searchColumns) {
            this.searchColumns = searchColumns;
            return this;
        }

        public SearchRequest build(boolean shouldSplit) {
            return getSelection(selection, selectionArgs, searchParamString, searchColumns, shouldSplit);
        }

        /**
         * Splits the search into separate terms by default. Pass false to build to match the
         * trimmed string as one phrase.
         */
        public SearchRequest build() {
            return build(true);
        }
    }
}
