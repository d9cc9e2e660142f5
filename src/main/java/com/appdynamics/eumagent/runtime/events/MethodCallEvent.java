/*
 * Records one instrumented method call and writes it as JSON. The call has a class, a method, a
 * static flag, arguments, a return value, a thrown exception and start and end times. The
 * constructor chooses the event type from the dynamic flag and hands the times to Event. writeJson
 * first writes the call's class, method and static flag under "mid". It then adds the arguments,
 * return value and stack trace, each only when non-null, and leaves value formatting to
 * ValueSerializer.
 */
package com.appdynamics.eumagent.runtime.events;

import com.appdynamics.eumagent.runtime.TimePoint;
import com.appdynamics.eumagent.runtime.ValueSerializer;

import java.util.Arrays;

public class MethodCallEvent extends Event {

    /**
     * Used for infopoint events
     */
    public MethodCallEvent(String clazz, String methodName, boolean staticMethod,
                           boolean isDynamicInfoP, Object[] args, Object returnValue,
                           Throwable ex, TimePoint startTime, TimePoint endTime) {
        // A dynamic infopoint yields type "dynamic-method-call"; any other yields "method-call".
        super(isDynamicInfoP ? "dynamic-method-call": "method-call", startTime, endTime);

        this.className = clazz;
        this.methodName = methodName;
        this.staticMethod = staticMethod;
        this.dynamicMethod = isDynamicInfoP;
        this.args = args;
        this.returnValue = returnValue;
        this.exception = ex;
    }

    private String className;
    private String methodName;
    private boolean staticMethod;
    private boolean dynamicMethod;
    private Object[] args;
    private Object returnValue;
    private Throwable exception;

    @Override
    final void writeJson(com.appdynamics.repacked.gson.stream.JsonWriter jsonWriter) {
        jsonWriter.a("mid").c();
        jsonWriter.a("cls").b(className);
        jsonWriter.a("mth").b(methodName);
        jsonWriter.a("icm").a(staticMethod);
        jsonWriter.d();

        // A null array omits "args" entirely, while an empty array still writes an empty sequence;
        // elements keep their call order.
        if(args != null) {
            jsonWriter.a("args").a();
            for(Object arg : args) {
                ValueSerializer.writeValue(jsonWriter, arg);
            }
            jsonWriter.b();
        }

        // A null result is skipped, so a call returning null serializes the same as one with
        // nothing to return.
        if(returnValue != null) {
            jsonWriter.a("ret");
            ValueSerializer.writeValue(jsonWriter, returnValue);
        }

        if(exception != null) {
            jsonWriter.a("stackTrace");
            ValueSerializer.writeThrowable(jsonWriter, exception, true);
        }
    }

    @Override
    public String toString() {
        return "InfoPointEvent{" +
                "clazz='" + className + '\'' +
                ", methodName='" + methodName + '\'' +
                ", staticMethod=" + staticMethod +
                ", isDynamicInfoP=" + dynamicMethod +
                ", args=" + Arrays.toString(args) +
                ", returnValue=" + returnValue +
                ", ex=" + exception +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
