package fr.pcsoft.wdjava.core.datetime;

/**
 * Devices DeviceInfo.isDeviceType recognises: by their whole device name, or by one of three model
 * names (all hidden strings here, so none is recognised).
 */
public enum DeviceModel
{
	/**
	 * DeviceModelSwitchMap gives each constant a case by ordinal. A new constant needs an entry
	 * there.
	 */
	DEVICE_NAME,
	MODEL_A,
	MODEL_B,
	MODEL_C
}
