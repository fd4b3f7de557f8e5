/*
 * Collects drawable state ids into a fixed array with an additive hash, so a state list can serve
 * as a map key; copy() trims the array to the count for storing.
 */
package com.android.inputmethod.latin;

final class DrawableStateBuilder{
	int[] states;
	int hash;
	int count;

	@Override
	protected final Object clone(){
		return copy();
	}

	DrawableStateBuilder(){
		super();
		// Room for four states, the most LatinKey.getCurrentDrawableState adds in one pass.
		states = new int[4];
	}

	private DrawableStateBuilder(final int hash, final int[] states){
		super();
		this.hash = hash;
		this.states = states;
		count = states.length;
	}

	final void addState(final int state){
		// Summing makes the hash independent of order while equals is order-sensitive, so equal
		// lists always hash equally.
		hash += state;
		final int[] currentStates = states;
		final int index = count;
		count = (index + 1);
		currentStates[index] = state;
	}

	@Override
	public final int hashCode(){
		return hash;
	}

	@Override
	public final boolean equals(final Object other){
		boolean result = false;
		if ((other instanceof DrawableStateBuilder)){
			final DrawableStateBuilder otherBuilder = (DrawableStateBuilder) other;
			if (count == otherBuilder.count){
				for (int i = 0; i < count; i++)
					if (states[i] != otherBuilder.states[i]) return result;
				result = true;
			}
		}

		return result;
	}

	protected final DrawableStateBuilder copy(){
		final int[] copiedStates = new int[count];
		System.arraycopy(states, 0, copiedStates, 0, count);
		return new DrawableStateBuilder(hash, copiedStates);
	}
}
