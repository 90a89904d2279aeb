// Structural Tools importer: a Blockbench plugin that turns a structure exported with
// "/structural_tools export <name>" into one cube per block.
(function () {
  let importAction;

  function importStructure(text) {
    const data = JSON.parse(text);
    if (!Array.isArray(data.blocks)) {
      throw new Error('Not a Structural Tools export: no blocks');
    }
    if (!Project) {
      newProject(Formats.free);
    }
    for (const block of data.blocks) {
      const id = block.id !== undefined ? block.id : (data.palette[block.p] || {}).id;
      if (!id || id === 'minecraft:air') {
        continue;
      }
      const [x, y, z] = block.pos;
      new Cube({
        name: id,
        from: [x * 16, y * 16, z * 16],
        to: [x * 16 + 16, y * 16 + 16, z * 16 + 16]
      }).init();
    }
    Canvas.updateAll();
  }

  Plugin.register('structural_tools_importer', {
    title: 'Structural Tools Importer',
    author: 'lanmemex',
    description: 'Imports a structure exported by the Structural Tools mod as cubes.',
    icon: 'view_in_ar',
    version: '1.0.0',
    variant: 'both',
    onload() {
      importAction = new Action('import_structural_tools_structure', {
        name: 'Import Structural Tools Structure',
        icon: 'view_in_ar',
        click() {
          Blockbench.import({extensions: ['json'], type: 'Structural Tools Structure', readtype: 'text'}, files => {
            files.forEach(file => importStructure(file.content));
          });
        }
      });
      MenuBar.addAction(importAction, 'file.import');
    },
    onunload() {
      importAction.delete();
    }
  });
})();
