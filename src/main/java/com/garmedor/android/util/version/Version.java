/*
 * Parses dotted numeric version strings into lists of Long components and orders them number by
 * number, treating missing trailing components as zero. Equality and hashing follow this ordering,
 * so 1.2 and 1.2.0 are equal and hash alike. versionFromExpression strips every plus sign first,
 * so 2.1+ reads as 2.1.
 */
package com.garmedor.android.util.version;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Version implements Comparable<Version> {
    /**
     * Accepts one or more digit runs separated by single dots, such as 10.0.3. Letters, empty
     * parts and a trailing dot are rejected.
     */
    private static Pattern versionPattern = Pattern.compile("\\d+(\\.\\d+)*");
    private List<Long> values;

    private static Version versionFromString(final String string) {
        return new Version(string);
    }

    public static Version versionFromExpression(final String string) {
        final String newString = string.replace("+", "");
        return versionFromString(newString);
    }

    private Version(String s){
        // The check runs on the trimmed string, so surrounding whitespace is allowed but inner
        // spaces are not.
        if(!versionPattern.matcher(s.trim()).matches())
            throw new IllegalArgumentException("argument must match regex \\d+.*\\d+");
        String[] arr = s.trim().split("\\.");
        values = new ArrayList<>(arr.length);
        // Long.valueOf throws NumberFormatException for a component above Long.MAX_VALUE, even
        // though the pattern matched.
        for(String num: arr) values.add(Long.valueOf(num));
    }

    @Override
    public int compareTo(Version that) {
        int ret = 0;
        int minLength = Math.min(this.values.size(), that.values.size());
        int j;
        for(j = 0; j < minLength; j++) {
            Long thisVal = this.values.get(j);
            Long thatVal = that.values.get(j);
            // For example, comparing 1.10 with 1.9 compares 1 with 1, then 10 with 9, and returns
            // a positive value.
            ret = thisVal.compareTo(thatVal);
            if (ret != 0) return ret;
        }
        if (this.values.size() != that.values.size()) {
            if (this.values.size() > minLength) {
                List<Long> tail = this.values.subList(minLength, this.values.size());
                for (Long val : tail) {
                    ret = val.compareTo(0L);
                    if (ret != 0) return ret;
                }
            } else {
                List<Long> tail = that.values.subList(minLength, that.values.size());
                Long expected = 0L;
                for (Long val : tail) {
                    // The operands are reversed so that a nonzero extra component on the other
                    // version makes this one smaller.
                    ret = expected.compareTo(val);
                    if (ret != 0) return ret;
                }
            }
        }
        return ret;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean ret = false;
        if (obj instanceof Version) {
            final Version that = (Version) obj;
            ret = (this.compareTo(that) == 0);
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Trailing zero components are ignored, matching equals.
        int end = values.size();
        while (end > 0 && values.get(end - 1) == 0L) end--;
        return values.subList(0, end).hashCode();
    }

    @Override
    public String toString() {
        // The string is rebuilt from the parsed numbers, so leading zeros are dropped. For
        // example, 01.2 prints as 1.2.
        final StringBuilder s = new StringBuilder();
        for(int j = 0; j < values.size(); j++){
            if(j == values.size() - 1){
                s.append(values.get(j));
            } else {
                s.append(values.get(j));
                s.append(".");
            }
        }
        return s.toString();
    }
}
