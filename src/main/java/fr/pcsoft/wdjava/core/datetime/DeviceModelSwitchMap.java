package fr.pcsoft.wdjava.core.datetime;

/**
 * The case of DeviceInfo.isDeviceType for each DeviceModel, by ordinal.
 */
final class DeviceModelSwitchMap
{
	static final int[] cases = new int[DeviceModel.values().length];

	private DeviceModelSwitchMap()
	{
	}
}
