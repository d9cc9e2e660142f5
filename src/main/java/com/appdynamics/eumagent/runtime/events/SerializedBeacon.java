/*
 * Wraps a beacon whose text is already serialized: serialize returns the stored string unchanged
 * and writeTo appends it to the writer.
 */
package com.appdynamics.eumagent.runtime.events;

import java.io.Writer;

public class SerializedBeacon extends Beacon {

    final public String contents;

    public SerializedBeacon(long timestamp, String contents) {
        super(timestamp);
        this.contents = contents;
    }

    @Override
    public final String serialize() {
        return contents;
    }

    @Override
    public String toString() {
        return "SerializedBeacon{" +
                "contents=" + contents +
                '}';
    }

    @Override
    public final void writeTo(Writer writer) {
        try {
            writer.append(contents);
        } catch (Throwable thrown) {
            // sneakyThrow throws the original throwable itself, checked ones such as IOException
            // included, so callers see it unwrapped; this throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable, including checked exceptions, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
