package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

import o9.e_2;

public class ComponentRegistry implements ComponentRegistrarProcessor {

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList<>();
        // Components keep their original order. One whose a is non-null is rebuilt with an e_2
        // wrapper as the sixth constructor argument. Any other component passes through unchanged.
        for (Component<?> component : componentRegistrar.getComponents()) {
            String name = component.a;
            if (name != null) {
                e_2 wrapper = new e_2(name, component);
                component = new Component<>(name, component.b, component.c, component.d, component.e, wrapper, component.g);
            }
            arrayList.add(component);
        }
        return arrayList;
    }

}
