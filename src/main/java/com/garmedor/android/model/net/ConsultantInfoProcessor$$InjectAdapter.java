/*
 * Injects the fields of an existing ConsultantInfoProcessor through Dagger's runtime linking.
 * attach asks the Linker for the service binding, the translator binding and the Processor members
 * binding. getDependencies reports all three as members-injection dependencies. injectMembers
 * copies the provided values into the object's fields and then hands the object to the supertype
 * binding. attach must run before injectMembers, because the three binding fields stay null until
 * it does.
 */
package com.garmedor.android.model.net;

import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.webservices.ConsultantInfoService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that injects the members of {@link ConsultantInfoProcessor}, including
 * those of its {@link Processor} supertype.
 */
public final  class ConsultantInfoProcessor$$InjectAdapter extends Binding<ConsultantInfoProcessor> {
  private Binding<ConsultantInfoService> mService;
  private Binding<ConsultantInfo.ConsultantInfoTranslate> translator;

  private Binding<Processor> supertype;

  public ConsultantInfoProcessor$$InjectAdapter() {
    // The null provide key means this binding can only fill in an instance created elsewhere; it
    // never constructs a ConsultantInfoProcessor itself.
    super(null, "members/com.garmedor.android.model.net.ConsultantInfoProcessor", false, ConsultantInfoProcessor.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mService = (Binding<ConsultantInfoService>) linker.requestBinding("com.garmedor.webservices.ConsultantInfoService", ConsultantInfoProcessor.class, getClass().getClassLoader());
    translator = (Binding<ConsultantInfo.ConsultantInfoTranslate>) linker.requestBinding("com.garmedor.android.model.entity.ConsultantInfo$ConsultantInfoTranslate", ConsultantInfoProcessor.class, getClass().getClassLoader());
    // The trailing false lets the supertype link even if Processor declares no injectable members
    // of its own.
    supertype = (Binding<Processor>) linker.requestBinding("members/com.garmedor.android.model.net.Processor", ConsultantInfoProcessor.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mService);
    injectMembersBindings.add(translator);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject dependencies.
   */
  @Override
  public void injectMembers(ConsultantInfoProcessor object) {
    object.mService = mService.get();
    object.translator = translator.get();
    // The subclass fields are filled first, then the supertype binding injects whatever Processor
    // itself declares.
    supertype.injectMembers(object);
  }

}
