/*
 * Declares a reference to a field in an HF table: it resolves its table and field, reads the
 * current value, carries an enabled flag, and exposes a key name and whether the reference is
 * composite.
 */
package fr.pcsoft.wdjava.database.hf.index;

import fr.pcsoft.wdjava.core.WDObjet;
import fr.pcsoft.wdjava.database.hf.DataField;
import fr.pcsoft.wdjava.database.hf.DataFile;

public interface KeyRef
{
	public DataField getFieldRecord();

	public void setEnabled(final boolean pbEnabled);

	public boolean matchesName(final String psNomUtilisateur);

	public String getFieldName();

	public void setTableName(final String psNom);

	public WDObjet getValue();

	public void setFieldName(final String psNom);

	public boolean isEnabled();

	public void reset();

	public DataFile getFile();

	public String getKeyName();

	public String getTableName();

	public boolean isComposite();

	public DataField getRecord();

}
