/**
 * The constructor keeps none of its arguments, so objects hold no state.
 */
public final class b
{
	public b(int i, int j, int k, int l,int m)
	{

		//конструктор класса b
	}
}
