package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.tracing.FirebaseTrace;

public class ComponentRegistry implements ComponentRegistrarProcessor {

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList<>();
        // Components keep their original order. One with a name is rebuilt with a factory that
        // traces under that name. Any other component passes through unchanged.
        for (Component<?> component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                ComponentFactory original = component.getFactory();
                ComponentFactory wrapper = c -> { FirebaseTrace.pushTrace(name); try { return original.create(c); } finally { FirebaseTrace.popTrace(); } };
                component = ((Component) component).withFactory(wrapper);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

}
