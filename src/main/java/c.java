public final class c
{
	/**
	 * The constructor keeps none of its arguments, so objects hold no state.
	 */
	public c(jAvrCalc calc, String s, String t, int i,int k)
	{
		//конструктор класса c
	}
}
