/**
 * The constructor keeps none of its arguments, so objects hold no state.
 */
public final class Menu
{
	public Menu(int i, int j, int k, int l,int m)
	{

		//конструктор класса Menu
	}
}
