// Stand-in for FML's mod discovery (the host's loader): the mod files on the class path, each a root
// that holds META-INF/neoforge.mods.toml, with that file read.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

public final class ModFiles {
    public record ModFile(Path root, CommentedConfig toml) {
    }

    public static List<ModFile> find() throws Exception {
        List<ModFile> files = new ArrayList<>();
        Enumeration<URL> urls = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
        while (urls.hasMoreElements()) {
            URI uri = urls.nextElement().toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException alreadyOpen) {
                    // opened by an earlier look
                }
            }
            Path toml = Path.of(uri);
            try (Reader reader = Files.newBufferedReader(toml)) {
                files.add(new ModFile(toml.getParent().getParent(), new TomlParser().parse(reader)));
            }
        }
        return files;
    }
}
