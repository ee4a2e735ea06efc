package art.client.configuration;

/**
 * Holds the "SOS Configuration" section; the client reads no key of it yet.
 */
public class ConfigurationSos
{
}
