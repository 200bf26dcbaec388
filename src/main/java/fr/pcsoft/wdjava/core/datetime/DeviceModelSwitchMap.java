package fr.pcsoft.wdjava.core.datetime;

/**
 * The case of DeviceInfo.isDeviceType's switch for each DeviceModel, by ordinal.
 */
final class DeviceModelSwitchMap
{
	/**
	 * A constant without an entry reads 0, which is no case number.
	 */
	static final int[] cases = new int[DeviceModel.values().length];

	static
	{
		cases[DeviceModel.DEVICE_NAME.ordinal()] = 1;
		cases[DeviceModel.MODEL_A.ordinal()] = 2;
		cases[DeviceModel.MODEL_B.ordinal()] = 3;
		cases[DeviceModel.MODEL_C.ordinal()] = 4;
	}

	private DeviceModelSwitchMap()
	{
	}
}
