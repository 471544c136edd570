/*
 * An ingredient type whose ingredients of class I are variants of a base B, such as fluid stacks
 * of one fluid.
 */
package mezz.jei.api.ingredients;

public interface IIngredientTypeWithSubtypes<B, I> {
	Class<? extends I> getIngredientClass();

	B getBase(I ingredient);
}
