package fr.pcsoft.wdjava.ui.datemask;

class TimeFieldState {

	final MaskedDateInput maskedDateInput;

	private int                 current;
	private int                 max;
	private int                 min;

	/**
	 * Constructeur.<br>
	 */
	public TimeFieldState(MaskedDateInput p_saisonDate, String masque, int p_iPosition, int p_iLimiteMax, int p_iLimiteMin)
	{
		super();
		maskedDateInput = p_saisonDate; 
		current = 0;
		max = 15;
		min = 0;

		current = 0;
		max = p_iLimiteMax;
		min = p_iLimiteMin;
	}

	/**
	 * Renvoie le champ "max" de l'objet.<br>
	 * 
	 * @return Retourne le champ max de l'objet.
	 */
	public int getMax()
	{
		return max;
	}

	/**
	 * Definit le champ "current" de l'objet.<br>
	 * 
	 */
	public void setCurrent(int val)
	{
		current = val;
	}

	/**
	 * Renvoie le champ "min" de l'objet.<br>
	 * 
	 * @return Retourne le champ min de l'objet.
	 */
	public int getMin()
	{
		return min;
	}

	/**
	 * Renvoie le champ "current" de l'objet.<br>
	 * 
	 * @return Retourne le champ current de l'objet.
	 */
	public int getCurrent()
	{
		return current;
	}

}
