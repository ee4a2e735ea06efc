package art.client.configuration;

/**
 * Holds the "PA Configuration" section; the client reads no key of it yet.
 */
public class ConfigurationPA
{
}
