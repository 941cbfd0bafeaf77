public final class Button
{
	/**
	 * The constructor keeps none of its arguments, so objects hold no state.
	 */
	public Button(jAvrCalc calc, String s, String t, int i,int k)
	{
		//конструктор класса Button
	}
}
