package fr.pcsoft.wdjava.ui.datemask;

class TimeFieldState {

	final MaskedDateInput maskedDateInput;

	private int                 start;
	private int                 kind;
	private int                 width;

	/**
	 * Constructeur.<br>
	 */
	public TimeFieldState(MaskedDateInput p_saisonDate, String masque, int p_iPosition, int p_iKind, int p_iWidth)
	{
		super();
		maskedDateInput = p_saisonDate; 
		start = 0;
		kind = 15;
		width = 0;

		start = 0;
		kind = p_iKind;
		width = p_iWidth;
	}

	/**
	 * Renvoie le champ "kind" de l'objet.<br>
	 * 
	 * @return Retourne le champ kind de l'objet.
	 */
	public int getKind()
	{
		return kind;
	}

	/**
	 * Definit le champ "start" de l'objet.<br>
	 * 
	 */
	public void setStart(int val)
	{
		start = val;
	}

	/**
	 * Renvoie le champ "width" de l'objet.<br>
	 * 
	 * @return Retourne le champ width de l'objet.
	 */
	public int getWidth()
	{
		return width;
	}

	/**
	 * Renvoie le champ "start" de l'objet.<br>
	 * 
	 * @return Retourne le champ start de l'objet.
	 */
	public int getStart()
	{
		return start;
	}

}
