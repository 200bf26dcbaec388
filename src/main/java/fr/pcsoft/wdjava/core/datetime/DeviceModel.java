package fr.pcsoft.wdjava.core.datetime;

/**
 * The device models DeviceInfo.isDeviceType recognises (their names are not in the sources).
 */
public enum DeviceModel
{
}
