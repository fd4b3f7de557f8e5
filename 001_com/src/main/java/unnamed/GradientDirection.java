package unnamed;

/**
 * Direction in which a gradient runs across a rectangle.
 */
public enum GradientDirection
{
	// parallel
	LR,
	/**
	 * Each name gives the start and end of the gradient, e.g. TL_BR runs top-left to bottom-right.
	 */
	RL,
	TB,
	BT,
	// diagonal
	TL_BR,
	BL_TR,
	TR_BL,
	BR_TL;
}
