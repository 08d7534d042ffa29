/*
 * Substitutes types by position. Parallel arrays hold the parameters and their arguments. lookup
 * resolves a key to its declaration and returns the argument stored at that parameter's index, but
 * only when the key's constructor matches the parameter held there. The approximate flag is
 * reported through approximateContravariant.
 */
package substitution;

import descriptors.TypeDeclaration;
import descriptors.TypeParameter;
import runtime.Checks;

public final class ArraySubstitution extends Substitution {

    public final TypeParameter[] parameters;

    public final KeyResponse[] arguments;
    public final boolean approximate;

    public ArraySubstitution(TypeParameter[] parameters, KeyResponse[] arguments, boolean approximate) {
        Checks.requireParameter(parameters, "parameters");
        Checks.requireParameter(arguments, "arguments");
        this.parameters = parameters;
        this.arguments = arguments;
        this.approximate = approximate;
    }

    @Override
    public boolean approximateContravariant() {
        return this.approximate;
    }

    @Override
    public KeyResponse lookup(SubstitutableType key) {
        // Keys whose declaration is not a type parameter are not substituted and return null.
        TypeDeclaration typeDeclaration = key.getConstructor().getDeclaration();
        TypeParameter typeParameter = null;
        if (typeDeclaration instanceof TypeParameter) {
            typeParameter = (TypeParameter) typeDeclaration;
        }
        if (typeParameter == null) {
            return null;
        }
        // The parameter's own index picks the slot, so no search through the array is needed.
        int index = typeParameter.getIndex();
        TypeParameter[] typeParameters = this.parameters;
        // Only a parameter at the same position with the same type constructor is substituted.
        if (index >= typeParameters.length || !Checks.areEqual(typeParameters[index].getTypeConstructor(), typeParameter.getTypeConstructor())) {
            return null;
        }
        return this.arguments[index];
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is judged by the arguments alone.
        return this.arguments.length == 0;
    }
}
